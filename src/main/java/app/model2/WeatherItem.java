/*
 * Every field is text copied from the weather answer, so readings such as pressure or wind speed
 * must be parsed before any code computes with them.
 */
package app.model2;

/**
 * One weather card as WeatherResponseHandler fills it from a row of the weather answer. Every
 * value starts as "".
 */
public class WeatherItem {
    public String feelsLike = "";
    public String pressure = "";
    public String humidity = "";
    /** desc */
    public String description = "";
    /** icon: image URL */
    public String icon = "";
    /** w_speed, km/h */
    public String windSpeed = "";
    /** w_deg: wind direction in degrees */
    public String windDeg = "";
    public String date = "";
}
