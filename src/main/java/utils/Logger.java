package utils;

/**
 * The control service's logger: the same log as {@link util.Logger}.
 */
public class Logger extends util.Logger {
}
