// Stand-in for the AopArms library, which no registry serves: marks a method that needs permissions (without
// AspectJ weaving the method simply runs).
package cn.com.superLei.aoparms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {
    String[] value();

    int requestCode() default 0;

    String rationale() default "";
}
