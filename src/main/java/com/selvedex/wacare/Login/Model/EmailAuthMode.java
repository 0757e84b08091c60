/*
 * Lombok data holder for an email address, its type and a language, each defaulting to an empty
 * string.
 */
package com.selvedex.wacare.Login.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EmailAuthMode implements Serializable {
    private String Email = "";
    private String EmailType = "";
    private String Language = "";
}
