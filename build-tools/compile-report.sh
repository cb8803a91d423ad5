#!/usr/bin/env bash
# Compiles every source meant to be built, the ones the pom still excludes as "(b) not compiling yet"
# too, and prints the compile errors per file. Works in its own folder, so it can run beside a build.
# Usage: build-tools/compile-report.sh [PATH-PREFIX ...]
#   no argument: error count per file, most first; with prefixes: the errors of those files in full.
set -euo pipefail
shopt -s extglob
cd "$(dirname "$0")/.."
work=${REPORT_DIR:-$(mktemp -d)}
mkdir -p "$work/aar"
if [ ! -s target/report/cp.txt ] || [ pom.xml -nt target/report/cp.txt ]; then
  mkdir -p target/report
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/report/cp.txt -DincludeScope=test >/dev/null
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/report/aars.txt -DincludeTypes=aar \
    -DincludeScope=runtime >/dev/null
fi
cp target/report/aars.txt "$work/aar/main.txt"
bash build-tools/aapt-package.sh "$work" src/main/AndroidManifest.xml src/main/res src/main/assets \
  /usr/share/android-framework-res/framework-res.apk >"$work/aapt.log" 2>&1 || { cat "$work/aapt.log"; exit 1; }
cp=$(cat target/report/cp.txt)
for j in "$work"/aar/main/*/classes.jar "$work"/aar/main/*/libs/*.jar; do [ -f "$j" ] && cp=$cp:$j; done
# the files that stay out for good: the pom's excludes from the "(a)" comment to the "(b)" one
out=$(sed -n '/(a) another version/,/(b) not compiling/p' pom.xml | sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p')
keep() {
  local f=$1 p
  case "$f" in */R\$*.java) return 1;; esac
  for p in $out; do
    case "${f#src/main/java/}" in ${p%/\*\*}|${p%/\*\*}/*) [[ $p == */\*\* || $p != *\** ]] && return 1;; esac
    [[ $p == */\*.java && ${f#src/main/java/} == ${p%/*}/+([^/]).java ]] && return 1
  done
  return 0
}
: >"$work/files"
while IFS= read -r f; do keep "$f" && echo "$f" >>"$work/files"; done < <(find src/main/java stubs/java -name '*.java' | sort)
find "$work/generated-sources" -name '*.java' >>"$work/files"
mkdir -p "$work/classes"
javac -proc:none -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -d "$work/classes" -cp "$cp" \
  @"$work/files" >"$work/javac.log" 2>&1 || true
if [ $# = 0 ]; then
  { grep -E '^[^ ].*\.java:[0-9]+: error:' "$work/javac.log" || true; } | sed 's#:[0-9]*: error:.*##' | sort | uniq -c | sort -rn
  echo "$(grep -c ': error:' "$work/javac.log" || true) errors in $({ grep -E '\.java:[0-9]+: error:' "$work/javac.log" || true; } | sed 's#:[0-9]*: error:.*##' | sort -u | wc -l) files; $(wc -l <"$work/files") files compiled"
else
  for p in "$@"; do
    awk -v p="$p" '/^[^ ].*\.java:[0-9]+: error:/{show=index($0,p)==1} show' "$work/javac.log"
  done
fi
[ -n "${REPORT_DIR:-}" ] || rm -rf "$work"
