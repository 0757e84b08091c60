package com.selvedex.wacare.Setting.SettingCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.itextpdf.text.pdf.PdfReader;
import com.selvedex.wacare.Family.IrbLight.AgreementUserContentModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The health bank's consent: signing writes the signed copy of the consent template (assets/consent.pdf). */
@RunWith(RobolectricTestRunner.class)
public class SettingCanvasTest {

    @Test
    public void signingWritesTheSignedConsent() throws Exception {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        // As the contract screen's sign button builds it.
        AgreementUserContentModel place = new AgreementUserContentModel();
        place.setPageNumber(1);
        place.setXaxis(455);
        place.setYaxis(70);
        SettingCanvasModel model = new SettingCanvasModel();
        model.setFileName("consent");
        model.setTotalPage(1);
        model.setAgreementUserContentItem(place);
        Intent open = new Intent(core, SettingCanvas.class).putExtra(core.getExtraTagModel().getSettingCanvasModel(), model);
        SettingCanvas canvas = Robolectric.buildActivity(SettingCanvas.class, open).setup().get();

        canvas.findViewById(R.id.tv_canvasComplete).performClick();

        ShadowActivity shown = shadowOf(canvas);
        assertEquals(Activity.RESULT_OK, shown.getResultCode());
        File signed = new File(shown.getResultIntent().getStringExtra(core.getExtraTagModel().getPathNameOfPDF()));
        assertTrue(signed.isFile());
        assertEquals(1, new PdfReader(signed.getPath()).getNumberOfPages());
    }
}
