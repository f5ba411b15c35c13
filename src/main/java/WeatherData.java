/**
 * One parsed weather line: city code, condition number, temperature and humidity text.
 */
public class WeatherData {

    String city;
    int conditions;
    String temp;
    String humidity;

}
