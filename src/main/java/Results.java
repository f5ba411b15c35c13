/**
 * Holds the three running vote totals that SurveyPlugin loads, increments and saves.
 */
public class Results {
    int yestotal, nototal, nooptotal;
}
