package com.selvedex.wacare.MainPage.Model;

/**
 * 這是個空殼的 Model ,它沒有 field
 */
public class WaCareEmptyModel {
}
