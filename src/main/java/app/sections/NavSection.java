/*
 * Holds three distinct NavSection instances, each held in its own static constant.
 */
package app.sections;

public final class NavSection extends SectionBase {
    public static final NavSection PRIMARY = new NavSection();
    public static final NavSection SECONDARY = new NavSection();
    public static final NavSection TERTIARY = new NavSection();
}
