package app.sections;

/**
 * Empty common supertype of the NavSection instances.
 */
public abstract class SectionBase {
}
