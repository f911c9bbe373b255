// Stand-in for Butter Knife 7's field annotation (butterknife.Bind), which the registry's Butter Knife
// 8 no longer has: the fields it marks are bound by their generated _ViewBinding classes, which
// ButterKnife.bind finds, so the annotation only marks them.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    /** View ID(s) the field is bound to. */
    int[] value();
}
