// Stand-in for the vivo ad SDK's AdParams: one ad request's position code and options.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    int refreshIntervalSeconds;
    int fetchTimeout;
    String appTitle;
    String appDesc;
    int splashOrientation;
    int nativeExpressWidth;
    int nativeExpressHeight;
    int videoPolicy;

    AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            params.fetchTimeout = millis;
            return this;
        }

        public Builder setAppTitle(String title) {
            params.appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            params.appDesc = desc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public Builder setNativeExpressWidth(int dp) {
            params.nativeExpressWidth = dp;
            return this;
        }

        public Builder setNativeExpressHegiht(int dp) {
            params.nativeExpressHeight = dp;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            params.videoPolicy = policy;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
