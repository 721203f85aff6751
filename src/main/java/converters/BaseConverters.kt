package converters

/** Base of the Room type converter classes. */
abstract class BaseConverters
