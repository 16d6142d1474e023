/*
 * Holds the JSON body for attaching a file to a support ticket, with each field written under its
 * @SerializedName key. The constructor sets every field, and the setters let a caller change any
 * one of them before the object is serialized.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for attaching a file to a support ticket</p>
 */
public class RequestAttachFile {
    /**
     * Number of the support ticket the file belongs to.
     */
    @SerializedName("TicketNumber")
    private String ticketNumber;
    @SerializedName("Titulo")
    private String titulo;
    @SerializedName("FileName")
    private String fileName;
    /**
     * File content, base64 encoded.
     */
    @SerializedName("Archivo")
    private String archivo;
    @SerializedName("Texto")
    private String texto;
    /**
     * The extension is sent as its own field and is not read from fileName here, so the caller
     * must keep the two in agreement.
     */
    @SerializedName("Extension")
    private String extension;

    /**
     * All six arguments are Strings in field order, so swapping two of them still compiles;
     * callers must keep exactly this order.
     */
    public RequestAttachFile(String ticketNumber, String titulo, String fileName, String archivo, String texto, String extension) {
        this.ticketNumber = ticketNumber;
        this.titulo = titulo;
        this.fileName = fileName;
        this.archivo = archivo;
        this.texto = texto;
        this.extension = extension;
    }

    /**
     * Each setter replaces one field and leaves the rest as the constructor set them.
     */
    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setArchivo(String archivo) {
        this.archivo = archivo;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
