package app.model;

/**
 * Plain holder for four string results; each field starts as an empty string, not null.
 */
public class ResultData {

    public String first   = "";
    public String second  = "";
    public String third   = "";
    public String fourth  = "";

}
