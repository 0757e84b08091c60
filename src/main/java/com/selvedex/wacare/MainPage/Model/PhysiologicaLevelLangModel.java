/*
 * Holds five fixed strings in mutable fields, with Lombok @Data adding getters, setters, equals,
 * hashCode and toString, so each instance can overwrite its own copies.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhysiologicaLevelLangModel implements Serializable {
    private String physiologicaLevelValueTag = "physiologicaLevelValue";
    private String colorCodeTag = "colorCode";
    private String physiologicaLevelTag = "physiologicaLevel";
    private String physiologicalCodeTag = "physiologicalCode";
    private String physiologicaLangCode = "physiologicaLangCode";
}
