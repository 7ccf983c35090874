/*
 * Plain holder of six strings (guid, userID, version, token, gindex and PathBase), set by the
 * constructor with no checks.
 */
package main.opalyer.business;

/**
 * Describe:游戏信息
 */
public class GameInfo {
    public String guid;
    public String userID;
    public String version;
    public String token;
    public String gindex;
    public String PathBase;

    public GameInfo(String guid, String userID, String version, String token, String gindex, String PathBase) {
        this.guid = guid;
        this.userID = userID;
        this.version = version;
        this.token = token;
        this.gindex = gindex;
        this.PathBase = PathBase;
    }
}
