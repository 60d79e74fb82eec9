package app.pdf.core.source;

import java.io.File;

/**
 * A PDF document read from a file.
 */
public class PdfSource {

    public File file;

    public PdfSource(File file) {
        this.file = file;
    }
}
