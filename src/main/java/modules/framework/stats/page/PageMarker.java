package modules.framework.stats.page;

/**
 * Marks an activity as a page of its own in the page statistics.
 */
public interface PageMarker {
}
