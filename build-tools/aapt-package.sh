#!/usr/bin/env bash
# Called by pom.xml (antrun, generate-sources). Unpacks the AARs that maven-dependency-plugin listed
# and compiles the app's resources together with theirs using Debian's aapt (v1). Writes:
#   OUT/aar/{main,test}/<aar>/     unpacked AARs (antrun then unzips their classes.jar)
#   OUT/aapt/resources.ap_         resource APK for Robolectric, OUT/aapt/AndroidManifest.xml
#   OUT/generated-sources/aapt/    R.java for the app package and for each AAR package
# Usage: aapt-package.sh OUT MANIFEST RES_DIR ASSETS_DIR FRAMEWORK_RES_APK   (AAPT=... overrides aapt)
set -euo pipefail
out=$1 manifest=$2 res=$3 assets=$4 framework=$5 aapt=${AAPT:-aapt}
gen=$out/generated-sources/aapt pkg=$out/aapt
rm -rf "$out/aar/main" "$out/aar/test" "$gen" "$pkg"
mkdir -p "$gen" "$pkg/res" "$pkg/assets" "$out/aar/main" "$out/aar/test"

aars() { [ ! -f "$1" ] || tr ':' '\n' < "$1" | grep . || true; }  # AAR paths, in Maven's order
for scope in main test; do
  for aar in $(aars "$out/aar/$scope.txt"); do
    unzip -q -o "$aar" -d "$out/aar/$scope/$(basename "$aar" .aar)"
  done
done

# aapt v1 rejects some aapt2-era forms; rewrite them:
#  values: <id name=".."/> shorthand; format="" on <attr name="android:.."> in a declare-styleable;
#          fractions ("30%") in <dimen>
#  other XML: "@id/x" pointing at an id declared further down ("@+id/x" is accepted anywhere)
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

cp -R "$res"/. "$pkg/res"/ && fix_res "$pkg/res"          # a fixed copy of the app's own res
if [ -d "$assets" ]; then cp -R "$assets"/. "$pkg/assets"/; fi
sdirs=(-S "$pkg/res")   # the first -S wins: the app's resources, then the AARs in Maven's order
packages=()
for aar in $(aars "$out/aar/main.txt"); do
  d=$out/aar/main/$(basename "$aar" .aar)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then fix_res "$d/res"; sdirs+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -Rn "$d/assets"/. "$pkg/assets"/; fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then          # its classes use <its package>.R
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep . | sort -u | paste -sd: -)

# --max-res-version 29: drop -v30+ resource dirs, which use API-30+ framework resources
"$aapt" package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$manifest" -I "$framework" "${sdirs[@]}" -A "$pkg/assets" \
  -J "$gen" --extra-packages "$extra" -F "$pkg/resources.ap_" 2>&1 | sed '/^max res [0-9]*, skipping/d'
cp "$manifest" "$pkg/AndroidManifest.xml"                # library manifests are not merged in
