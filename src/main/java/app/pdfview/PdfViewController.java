/*
 * Contract for showing and hiding a PDFView, laying it out, scrolling it, setting a page number
 * and reporting load or error.
 */
package app.pdfview;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfViewController {
    public void hide();
    public void show();
    public void setupLayout(PDFView pdfView);
    public void setScroll(float position);
    public void setPageNum(int itemPos);
    public boolean isVisible();
    public void onLoaded();
    public void onError();
}
