package modules;

/**
 * Base class of the background requests.
 */
public class Threads {
}
