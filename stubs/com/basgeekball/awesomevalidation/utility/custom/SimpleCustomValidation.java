// Stand-in for awesome-validation's com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation
// (library not served here): a rule given as code; compare returns whether the field's text passes.
package com.basgeekball.awesomevalidation.utility.custom;

public interface SimpleCustomValidation {

    boolean compare(String input);
}
