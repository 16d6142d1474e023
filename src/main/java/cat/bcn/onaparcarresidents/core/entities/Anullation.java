/*
 * Mutable annulment record with identification, date, code, plate and total, each written through
 * its setter and read back through its getter. No field is set at construction, so every getter
 * returns null until its setter has run.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;

public class Anullation {
    private String identification;
    private Date date;
    private String code;
    private String plate;
    /**
     * Boxed Double, so the total stays null rather than 0.0 when it was never set.
     */
    private Double total;

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public Date getDate() {
        return date;
    }

    public String getCode() {
        return code;
    }

    public String getPlate() {
        return plate;
    }

    public Double getTotal() {
        return total;
    }

    public String getIdentification() {
        return identification;
    }
}
