/*
 * Ordered so that a product's menu option is its position: DART_TIPS, fourth, is option 4.
 */
package app.mining.task;

// The amethyst products in the production menu's order, then DISABLE
public enum CraftMode {
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS,
    DISABLE
}
