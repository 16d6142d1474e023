/*
 * Describes one zone: an int id, a code, a centre point, a colour string and its list of
 * ResponsePolygon shapes, all filled by Gson from the capitalised keys.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseZone {

    /**
     * id is a primitive int, so a missing ZoneId reads back as 0.
     */
    @SerializedName("ZoneId")
    private int id;

    @SerializedName("Code")
    private String code;

    /**
     * The centre coordinates are boxed Doubles, so a missing value stays null and
     * getCenterLatitude can return null. Unboxing that null into a double would throw a
     * NullPointerException.
     */
    @SerializedName("CenterLatitude")
    private Double centerLatitude;

    @SerializedName("CenterLongitude")
    private Double centerLongitude;

    @SerializedName("Color")
    private String color;

    @SerializedName("Polygons")
    private List<ResponsePolygon> polygons;


    public int getId() { return id; }

    public String getCode() { return code; }

    public Double getCenterLatitude() { return centerLatitude; }

    public Double getCenterLongitude() { return centerLongitude; }

    public String getColor() { return color; }

    public List<ResponsePolygon> getPolygons() { return polygons; }


    public void setId(int id) { this.id = id; }

    public void setCode(String code) { this.code = code; }

    public void setCenterLatitude(Double centerLatitude) { this.centerLatitude = centerLatitude; }

    public void setCenterLongitude(Double centerLongitude) { this.centerLongitude = centerLongitude; }

    public void setColor(String color) { this.color = color; }

    public void setPolygons(List<ResponsePolygon> polygons) { this.polygons = polygons; }
}
