/*
 * Generic Gson-exposed holder pairing a file name with a list of T rows; both stay null until set.
 */
package com.selvedex.wacare.Family.Model;

import java.util.List;
import com.google.gson.annotations.Expose;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CSVDataModel<T> {

    @Expose
    private String fileName = null;

    @Expose
    private List<T> dataModel = null;
}
