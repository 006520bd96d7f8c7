package unnamed

/** Counts the attempts of one retry loop. */
class RetryCounter {
    var attempts = 0
}
