package shared.framework.core.page;

/**
 * Marks a page that may be shown above the keyguard.
 */
public interface SafePage {
}
