// Stand-in for awesome-validation's com.basgeekball.awesomevalidation.ValidationStyle (library not served
// here). BASIC shows each failure with EditText.setError.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
