/*
 * Empty subclass of the AndroidX ViewModel that adds no state or behaviour.
 */
package com.selvedex.wacare.Expert.model;

import androidx.lifecycle.ViewModel;

public class ExpertBaseViewModel extends ViewModel {
}
