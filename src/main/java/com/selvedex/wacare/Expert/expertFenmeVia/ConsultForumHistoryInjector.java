/*
 * Static setters that store a ViewModelProvider.Factory and a WaCareCore into a
 * ConsultForumHistory's package-visible fields.
 */
package com.selvedex.wacare.Expert.expertFenmeVia;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ConsultForumHistoryInjector {

    public static void injectViewModelFactory(final ConsultForumHistory history, final ViewModelProvider.Factory factory){
        history.factory = factory;
    }

    public static void injectCore(final ConsultForumHistory history, final WaCareCore core){
        history.waCareCore  = core;
    }
}
