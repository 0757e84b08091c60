package com.selvedex.wacare.Expert.expertFenmeVia

class FenmeViaUtilKotlin {


    companion object {

        /**
         * Puts forum HTML in a page fitted to the WebView's width: text wraps and pictures and
         * frames shrink to the view.
         */
        fun wrapHtml(html: String): String =
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>body{margin:0;word-wrap:break-word;}img,iframe{max-width:100%;}</style>" + html

        /**
         * 使用 Kotlin 的正規表達式來處理連結自動加上 HTML 標籤
         */
        fun autoLinkHtml(htmlString: String): String {
            // 定義匹配連結的正規表達式
            val urlPattern = "<a\\s+[^>]*>|<iframe\\s+[^>]*>|<img\\s+[^>]*>|(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]".toRegex()

            // 使用正規表達式的 replace 方法，替換匹配到的部分
            return htmlString.replace(urlPattern) {
                // Only the URL alternative has a capture group. For a matched a, iframe or img
                // opening tag, group 1 is empty and the tag is kept unchanged, so URLs inside
                // those tags' attributes are not wrapped.
                val matchGroup = it.groupValues[1]

                // 如果匹配到的是 HTML 標籤，則保留原樣
                if (matchGroup.isEmpty()) {
                    it.value
                } else {
                    // 如果匹配到的是 URL，則自動加上 HTML 標籤
                    "<a href=\"${it.value}\">${it.value}</a>"
                }
            }
        }
    }
}
