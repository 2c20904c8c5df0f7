/*
 * Abstract source of a Random; subclasses choose which instance a thread gets.
 */
package random;

import java.util.Random;

/**
 * Gives the Random that the calling thread is to use.
 */
public abstract class RandomProvider {
    public abstract Random getRandom();
}
