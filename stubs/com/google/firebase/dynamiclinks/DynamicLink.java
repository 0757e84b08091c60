// Stand-in for Firebase Dynamic Links' DynamicLink and its builders: the long link is made locally in the documented form.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private String domainUriPrefix;
        private Uri link;
        private Uri longLink;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            if (domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }
            Uri prefix = Uri.parse(domainUriPrefix.contains("://") ? domainUriPrefix : "https://" + domainUriPrefix);
            String path = prefix.getPath() == null ? "" : prefix.getPath();
            Uri.Builder builder = new Uri.Builder().scheme(prefix.getScheme()).authority(prefix.getAuthority())
                    .path(path.endsWith("/") ? path : path + "/");
            if (link != null) {
                builder.appendQueryParameter("link", link.toString());
            }
            appendAll(builder, androidParameters == null ? null : androidParameters.params);
            appendAll(builder, iosParameters == null ? null : iosParameters.params);
            return new DynamicLink(builder.build());
        }

        private static void appendAll(Uri.Builder builder, Map<String, String> params) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri uri;
            try {
                uri = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            Uri preview = uri.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink(uri, preview));
        }
    }

    public static class AndroidParameters {
        final Map<String, String> params;

        AndroidParameters(Map<String, String> params) {
            this.params = params;
        }

        public static class Builder {
            private final Map<String, String> params = new LinkedHashMap<>();

            public Builder(String packageName) {
                params.put("apn", packageName);
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                params.put("afl", fallbackUrl.toString());
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(new LinkedHashMap<>(params));
            }
        }
    }

    public static class IosParameters {
        final Map<String, String> params;

        IosParameters(Map<String, String> params) {
            this.params = params;
        }

        public static class Builder {
            private final Map<String, String> params = new LinkedHashMap<>();

            public Builder(String bundleId) {
                params.put("ibi", bundleId);
            }

            public Builder setAppStoreId(String appStoreId) {
                params.put("isi", appStoreId);
                return this;
            }

            public IosParameters build() {
                return new IosParameters(new LinkedHashMap<>(params));
            }
        }
    }
}
