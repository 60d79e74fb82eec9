package app.model2;

import b.k.e.b0.c_2;
import java.io.Serializable;

//Model: Subject Color
public class SubjectColor implements Serializable {

    @c_2("subject_id")
    public String subjectId;

    @c_2("subject_name")
    public String subjectName;

    @c_2("module_id")
    public String moduleId;

    @c_2("module_name")
    public String moduleName;

    @c_2("mviewtype")
    public int viewType;

    @c_2("startcolor")
    public String startColor;

    @c_2("lastcolor")
    public String lastColor;

    @c_2("subject_thumb")
    public String subjectThumb;

    @c_2("subject_background")
    public String subjectBackground;

    /**
     * With no serialVersionUID declared, the JVM derives one from the class shape; changing fields
     * breaks reading previously written instances.
     */
    public SubjectColor(int viewType) {
        this.viewType = viewType;
    }

}
