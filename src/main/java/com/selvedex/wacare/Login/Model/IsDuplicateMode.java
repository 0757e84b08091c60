/*
 * Carries a single boolean duplicate flag, which stays false until set.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

public @Data class IsDuplicateMode implements Serializable {
    @Expose
    private boolean duplicate = false;
}
