package com.selvedex.wacare.MainPage.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class WaCareAPIPATHModelTest {

    @Test
    public void everyServerTheAppNamesIsOnThisMachine() throws Exception {
        WaCareAPIPATHModel model = new WaCareAPIPATHModel();

        assertEquals(System.getProperty("wacare.api.origin", "http://127.0.0.1:8080") + "/", model.getHost());
        int urls = 0;
        for (Method getter : WaCareAPIPATHModel.class.getMethods()) {
            if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && getter.getReturnType() == String.class) {
                String value = (String) getter.invoke(model);
                if (value != null && value.contains("://")) {
                    urls++;
                    assertTrue(getter.getName() + " = " + value, value.matches("(https?|wss?)://127\\.0\\.0\\.1[:/].*"));
                }
            }
        }
        assertTrue(urls > 5);
    }
}
