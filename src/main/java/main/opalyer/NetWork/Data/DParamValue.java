/*
 * One request parameter as a key and value pair, used when joining, parsing, sorting or signing
 * parameters.
 */
package main.opalyer.NetWork.Data;

/**
 * Describe:参数名与值
 */
public class DParamValue {
    public String key;
    public String value;

    public DParamValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
