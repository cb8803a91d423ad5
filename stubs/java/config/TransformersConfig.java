// Stand-in for TransformersLayout's options (imported as config.TransformersConfig): cells per page,
// paging, and the look of the scroll indicator under the pages (sizes in pixels).
package config;

public class TransformersConfig {

    public int rowCount = 1;
    public int spanCount = 1;
    public boolean pagingMode;
    public int indicatorWidth;
    public int indicatorHeight;
    public int indicatorRadius;
    public int indicatorTopMargin;
    public int indicatorBottomMargin;
    public int indicatorTrackColor;
    public int indicatorThumbColor;
    /** The thumb keeps indicatorThumbWidth; otherwise it is as wide as the visible share of the track. */
    public boolean indicatorFixedMode;
    public int indicatorThumbWidth;

    public static class Builder {
        private final TransformersConfig config = new TransformersConfig();

        public Builder rowCount(int rows) {
            config.rowCount = rows;
            return this;
        }

        public Builder spanCount(int cellsPerRow) {
            config.spanCount = cellsPerRow;
            return this;
        }

        /** Scrolling stops at whole pages. */
        public Builder pagingMode(boolean paging) {
            config.pagingMode = paging;
            return this;
        }

        public Builder indicatorWidth(int width) {
            config.indicatorWidth = width;
            return this;
        }

        public Builder indicatorHeight(int height) {
            config.indicatorHeight = height;
            return this;
        }

        public Builder indicatorRadius(int radius) {
            config.indicatorRadius = radius;
            return this;
        }

        public Builder indicatorTopMargin(int margin) {
            config.indicatorTopMargin = margin;
            return this;
        }

        public Builder indicatorBottomMargin(int margin) {
            config.indicatorBottomMargin = margin;
            return this;
        }

        public Builder indicatorTrackColor(int color) {
            config.indicatorTrackColor = color;
            return this;
        }

        public Builder indicatorThumbColor(int color) {
            config.indicatorThumbColor = color;
            return this;
        }

        public Builder indicatorFixedMode(boolean fixed) {
            config.indicatorFixedMode = fixed;
            return this;
        }

        public Builder indicatorThumbWidth(int width) {
            config.indicatorThumbWidth = width;
            return this;
        }

        public TransformersConfig build() {
            return config;
        }
    }
}
