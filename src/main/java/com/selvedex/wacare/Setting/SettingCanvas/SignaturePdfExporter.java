/*
 * Stamps a hand-drawn signature and today's date onto a copy of a PDF. exportSignedPdf reads the
 * source PDF from the app assets or from the app's external PDF folder, and saves the drawing as a
 * JPEG. It then copies the model's page count of pages onto new A4 pages and places the image on
 * the page the model names. writeText draws the year, month and day near the bottom of the last
 * page. Only on success does the callback receive the JPEG path and the signed PDF path.
 */
package com.selvedex.wacare.Setting.SettingCanvas;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImage;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import callback2.ResultCallback;
import callback2.SettingStore;

public class SignaturePdfExporter {
    private Context context;
    private SettingStore settingStore;
    private ResultCallback fileMover;
    private WaCareCore appCore;

    /**
     * The cast requires the application object to be a WaCareCore, or construction throws
     * ClassCastException.
     */
    SignaturePdfExporter(ResultCallback fileMover, SettingStore settingStore, Context context) {
        this.fileMover = fileMover;
        this.settingStore = settingStore;
        this.context = context;
        appCore = (WaCareCore) context.getApplicationContext();
    }

    /**
     * Draws black 12-point Helvetica at x and a fixed y of 47. It ends with restoreState, which
     * pairs with the saveState the caller makes before each call. On a font or document error the
     * trace is printed and the text is skipped.
     */
    private void writeText(PdfContentByte cb, String text, float x) {
        BaseFont bf = null;
        try {
            // The font is created again on every call.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.EMBEDDED);
            cb.beginText();
            cb.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_FILL);
            cb.setLineWidth(1.5f);
            cb.setRGBColorStroke(0, 0, 0);
            cb.setRGBColorFill(0, 0, 0);
            cb.setFontAndSize(bf, 12);
            // Y座標越小越往底部移動
            cb.setTextMatrix(x, 47);
            cb.showText(text);
            cb.endText();
            cb.restoreState();
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
    }

    void exportSignedPdf(DigitalSignatureDrawView digitalSignatureDrawView, SettingCanvasModel settingCanvasModel){
        String pdfName = settingCanvasModel.getFileName() + ".pdf";
        String path = "";
        String imgpath = "";
        // For file name "a", the source is "a.pdf", and the outputs are "/PDF/asign.pdf" and
        // "/PDF/aSignName.jpg" under the external files folder.
        String outputPath = "/PDF/" + settingCanvasModel.getFileName() + "sign.pdf";
        String paint_path = "/PDF/" + settingCanvasModel.getFileName() + "SignName.jpg";

        FileOutputStream out = null;
        FileOutputStream out2 = null;
        BufferedOutputStream bos = null;
        File dir1 = context.getExternalFilesDir(null);
        AssetManager am = context.getAssets();
        InputStream is = null;
        PdfReader reader = null;
        try {

            // If neither the asset nor the external file opens, the FileNotFoundException reaches
            // the outer catch while path is still empty, so no callback fires.
            try {
                // 從asset資料夾抓
                is = am.open(pdfName);
            } catch (IOException e) {
                // 從app的external資料夾抓
                is = new FileInputStream(new File(dir1.getPath() + "/PDF/" + pdfName));
            }

            // From here on path and imgpath are non-empty; they are cleared again if a later step
            // throws, so the callback at the end fires only on success.
            path = dir1.getPath() + (outputPath);

            // A File's string form is its path, so the image lands in the same PDF folder as the
            // output.
            imgpath = dir1 + (paint_path);

            // mkdir creates only the last level, so the external files folder itself must already
            // exist.
            File dir = new File(dir1 + "/PDF");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File fileimg = new File(imgpath);
            Bitmap bitmap = digitalSignatureDrawView.getBitmap();
            out = new FileOutputStream(fileimg);
            bos = new BufferedOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            Image img = Image.getInstance(imgpath);
            // 調整簽名圖片大小
            img.scaleAbsolute(130f, 56f);

            PdfImage stream = new PdfImage(img, "", null);
            stream.put(new PdfName("ITXT_SpecialId"), new PdfName("123456789"));
            // The coordinates come from the model and use iText's page space, which has its origin
            // at the bottom left.
            img.setAbsolutePosition(settingCanvasModel.getAgreementUserContentItem().getXaxis(), settingCanvasModel.getAgreementUserContentItem().getYaxis());
            Document document = new Document(PageSize.A4);
            out2 = new FileOutputStream(path);
            PdfWriter writer = PdfWriter.getInstance(document, out2);

            document.open();// 開啟document文件

            PdfContentByte cb = writer.getDirectContent();// 取得目前頁面圖層
            reader = new PdfReader(is);

            // Imported pages are numbered from 1, as PdfReader counts them.
            for (int i = 1; i <= settingCanvasModel.getTotalPage(); i++)// 設置頁面作為處理對象
            {
                PdfImportedPage page = writer.getImportedPage(reader, i);
                document.newPage();// 創建新頁
                // Each source page is drawn unscaled at the corner of a fresh A4 page.
                cb.addTemplate(page, 0, 0);
                // The image is added only on the matching page; if no page number matches, the PDF
                // carries no signature.
                if (i == settingCanvasModel.getAgreementUserContentItem().getPageNumber()) {// 判斷如果是i等於contract
                    document.add(img);
                }
            }
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1 on the next line; for year 2024 this line
            // gives 113.
            int year = now.get(Calendar.YEAR) - 1911;
            int month = now.get(Calendar.MONTH) + 1;
            int day = now.get(Calendar.DAY_OF_MONTH);

            // After the loop the direct content belongs to the last page, so the date is drawn
            // there.
            cb = writer.getDirectContent();
            cb.saveState();
            //year
            writeText(cb, String.valueOf(year), 420);

            cb.saveState();
            //month
            writeText(cb, String.valueOf(month), 475);

            cb.saveState();
            //day
            writeText(cb, String.valueOf(day), 520);

            // The document is closed before the reader, because the writer still reads imported
            // page data while closing.
            document.close();
            reader.close();


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure clears both paths, which blocks the callback below.
            path = "";
            imgpath = "";
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out2 != null) {
                try {
                    out2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both paths must be non-empty, which holds only when the try block finished without an
        // exception.
        if (appCore.isNotEmpty(imgpath) && appCore.isNotEmpty(path)) {
            fileMover.onResult(imgpath, path);
        }
    }
}
