/*
 * Declares an empty public class with no fields or methods.
 */
package gamesdk.cloudconfig;

public class CloudConfigConstants {
}
