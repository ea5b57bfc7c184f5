package app.adapter

/** An action without arguments, such as what a file sheet runs once dismissed. */
typealias NoArgAction = () -> Any
