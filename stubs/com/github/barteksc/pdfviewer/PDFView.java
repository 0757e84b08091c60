// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which no registry serves:
// shows the first page of a PDF file through Android's own PdfRenderer (no scrolling, so the scroll
// listener is kept but never called); with no renderer it stays empty.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;

public class PDFView extends RelativeLayout {
    private final ImageView page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new ImageView(context);
        page.setAdjustViewBounds(true);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnPageScrollListener onPageScrollListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScrollListener = listener;
            return this;
        }

        public void load() {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd);
                 PdfRenderer.Page first = renderer.openPage(0)) {
                Bitmap bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                first.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.setImageBitmap(bitmap);
            } catch (Exception | LinkageError e) {
                page.setImageDrawable(null);
            }
        }
    }
}
