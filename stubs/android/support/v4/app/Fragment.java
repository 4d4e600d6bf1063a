// Stand-in for the old support library's Fragment, which this AndroidX app does not use: ARouter's route
// processor (arouter-compiler 1.5.2) looks the class up by name and fails when it is absent.
package android.support.v4.app;

public class Fragment {
}
