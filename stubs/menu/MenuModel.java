// Stand-in for AppCompat's MenuBuilder: compile-only, no job reaches it.
package menu;

public class MenuModel {
}
