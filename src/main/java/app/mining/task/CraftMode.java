package app.mining.task;

// DISABLE first, then the amethyst products in the production menu's order
public enum CraftMode {
    DISABLE,
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS
}
