/*
 * Holds two counters that SpeechSettings writes and reads as JSON with Gson.
 */
package unnamed;

public class SpeechStats {
     int countOne;
     int countTwo;
}
