package ui

/** An entry of the list whose composable lambdas app/compose/{List,Item}Composables hold. */
class ListEntry
