// Stand-in for AndroidPdfViewer's OnPageScrollListener, which no registry serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
