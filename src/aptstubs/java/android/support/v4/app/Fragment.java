package android.support.v4.app;

/**
 * Compile-time stub: arouter-compiler 1.5.2 calls elements.getTypeElement("android.support.v4.app.Fragment")
 * and fails with an NPE when the class is missing (Gradle builds get past this via Jetifier).
 * Nothing in the app uses it.
 */
public class Fragment {
}
