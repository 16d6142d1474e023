/*
 * Holds one nested JSON object with the keys descripcion, num_categoria and titulo. Gson creates
 * it through the empty constructor and fills each String field by its @SerializedName key, and
 * CrmObj carries it under caracteristicas.
 */
package cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM;

import com.google.gson.annotations.SerializedName;

public class Caracteristicas{

	@SerializedName("descripcion")
	private String descripcion;

	/**
	 * num_categoria is stored as a String, so its value stays text and is not parsed into a number
	 * here.
	 */
	@SerializedName("num_categoria")
	private String numCategoria;

	@SerializedName("titulo")
	private String titulo;

	public Caracteristicas(){

	}

	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}

	public String getDescripcion(){
		return descripcion;
	}

	public void setNumCategoria(String numCategoria){
		this.numCategoria = numCategoria;
	}

	public String getNumCategoria(){
		return numCategoria;
	}

	public void setTitulo(String titulo){
		this.titulo = titulo;
	}

	public String getTitulo(){
		return titulo;
	}

	@Override
 	public String toString(){
		// A field missing from the JSON prints as 'null' inside its quotes.
		return 
			"Caracteristicas{" + 
			"descripcion = '" + descripcion + '\'' + 
			",num_categoria = '" + numCategoria + '\'' + 
			",titulo = '" + titulo + '\'' + 
			"}";
		}
}
