package cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM;

import com.google.gson.annotations.SerializedName;

public class Tematica{

	/**
	 * It has the same keys as Caracteristicas, Detalles and Negocio in a separate class, so
	 * renaming a JSON key here does not change the others.
	 */
	@SerializedName("descripcion")
	private String descripcion;

	@SerializedName("num_categoria")
	private String numCategoria;

	@SerializedName("titulo")
	private String titulo;

	public Tematica(){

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

	/**
	 * A null field prints as 'null', the same as the string "null".
	 */
	@Override
 	public String toString(){
		return 
			"Tematica{" + 
			"descripcion = '" + descripcion + '\'' + 
			",num_categoria = '" + numCategoria + '\'' + 
			",titulo = '" + titulo + '\'' + 
			"}";
		}
}
