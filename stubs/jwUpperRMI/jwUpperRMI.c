/*
 * Stand-in for the native record-matching engine library jwUpperRMI, which cannot be had.
 * It implements the native methods of com.galmebex.jwr.MatchServiceImpl over JNI.
 *
 * Configuration N lives in the folder named by $VTICFG:
 *   matchN.dct  match key layout: "XX C len source function" lines, "**" comments. source is an
 *               input field number (1-based, ';'-separated record) or a key listed above it;
 *               function is TEXT, SOUNDEX, NYSIIS, HOUSE, DIR, STREET or TYPE.
 *   matchN.mat  match rules: "WEIGHT XX agree disagree", "BLOCK XX [YY ...]" (one pass each),
 *               "CUTOFF w" (weight from which a candidate counts as a match).
 *   matchN.ref  reference file: one input record a line, searched by the BLOCK passes.
 */
#include <jni.h>
#include <ctype.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "com_galmebex_jwr_MatchServiceImpl.h"

#define MAXF 32
#define MAXV 256

typedef struct { char key[3]; int len, off, src, from; char func[8]; } Fld;
typedef struct { int fld; float agree, disagree; } Rule;

typedef struct Engine {
   int id;
   struct Engine *next;
   char dct[PATH_MAX], ref[PATH_MAX];
   int nf, reclen;
   Fld f[MAXF];
   int nw, nb, nbk[8], bk[8][MAXF];
   Rule w[MAXF + 1];
   float cutoff;
   char **refs;          /* standardised reference records */
   int nref;
   char *qkey;           /* query key set by setField, NULL when none */
   char *blkkey;         /* key the last query blocked on */
   char query[1024];
   int *hits, nhits, cursor, limit;
   float minweight;
   char **cand;          /* candidate list */
   float *cw;
   int *ce, ncand, sel;
   float maxw;
} Engine;

static Engine *engines;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void throwNamed(JNIEnv *env, const char *cls, const char *msg) {
   jclass c = (*env)->FindClass(env, cls);
   if (c) (*env)->ThrowNew(env, c, msg);
}

static Engine *get(JNIEnv *env, jobject self) {
   jint id = (*env)->GetIntField(env, self,
      (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "instanceId", "I"));
   Engine *e;
   pthread_mutex_lock(&lock);
   for (e = engines; e && e->id != id; e = e->next);
   pthread_mutex_unlock(&lock);
   if (!e) throwNamed(env, "java/lang/IllegalStateException", "match service not created or freed");
   return e;
}

/* Upper case ASCII, drop other bytes, one space between words, trimmed. */
static void clean(const char *in, char *out) {
   int n = 0;
   for (; *in && n < MAXV - 1; in++) {
      unsigned char c = (unsigned char)*in;
      if (c >= 0x80 || (c < ' ' && !isspace(c))) continue;
      if (isspace(c)) { if (n && out[n - 1] != ' ') out[n++] = ' '; continue; }
      out[n++] = (char)toupper(c);
   }
   while (n && out[n - 1] == ' ') n--;
   out[n] = 0;
}

static void soundex(const char *in, char *out) {
   static const char *codes = "01230120022455012623010202";
   int n = 0;
   char last = 0;
   for (; *in && n < 4; in++) {
      if (!isalpha((unsigned char)*in)) continue;
      char c = codes[*in - 'A'];
      if (n == 0) { out[n++] = *in; last = c; continue; }
      if (c != '0' && c != last) out[n++] = c;
      if (*in != 'H' && *in != 'W') last = c;
   }
   while (n && n < 4) out[n++] = '0';
   out[n] = 0;
}

static int vowel(char c) { return c && strchr("AEIOU", c) != NULL; }

static void nysiis(const char *in, char *out) {
   char s[MAXV];
   int n = 0, i, k = 0;
   for (; *in; in++) if (isalpha((unsigned char)*in)) s[n++] = *in;
   s[n] = 0;
   out[0] = 0;
   if (!n) return;
   if (!strncmp(s, "MAC", 3)) memcpy(s, "MCC", 3);
   else if (!strncmp(s, "KN", 2)) memcpy(s, "NN", 2);
   else if (s[0] == 'K') s[0] = 'C';
   else if (!strncmp(s, "PH", 2) || !strncmp(s, "PF", 2)) memcpy(s, "FF", 2);
   else if (!strncmp(s, "SCH", 3)) memcpy(s, "SSS", 3);
   if (n >= 2) {
      const char *t = s + n - 2;
      if (!strcmp(t, "EE") || !strcmp(t, "IE")) { s[n - 2] = 'Y'; s[--n] = 0; }
      else if (!strcmp(t, "DT") || !strcmp(t, "RT") || !strcmp(t, "RD") || !strcmp(t, "NT")
               || !strcmp(t, "ND")) { s[n - 2] = 'D'; s[--n] = 0; }
   }
   out[k++] = s[0];
   for (i = 1; i < n; i++) {
      char c = s[i];
      if (c == 'E' && s[i + 1] == 'V') { s[i + 1] = 'F'; c = 'A'; }
      else if (vowel(c)) c = 'A';
      else if (c == 'Q') c = 'G';
      else if (c == 'Z') c = 'S';
      else if (c == 'M') c = 'N';
      else if (c == 'K') c = s[i + 1] == 'N' ? 'N' : 'C';
      else if (c == 'S' && s[i + 1] == 'C' && s[i + 2] == 'H') { s[i + 1] = s[i + 2] = 'S'; }
      else if (c == 'P' && s[i + 1] == 'H') { s[i + 1] = 'F'; c = 'F'; }
      else if (c == 'H' && (!vowel(s[i - 1]) || !vowel(s[i + 1]))) c = s[i - 1];
      else if (c == 'W' && vowel(s[i - 1])) c = s[i - 1];
      s[i] = c;
      if (c != out[k - 1]) out[k++] = c;
   }
   if (k > 1 && out[k - 1] == 'S') k--;
   if (k > 2 && out[k - 2] == 'A' && out[k - 1] == 'Y') { out[k - 2] = 'Y'; k--; }
   if (k > 1 && out[k - 1] == 'A') k--;
   out[k] = 0;
}

/* Word lists for addresses: a spelling then its standard form. */
static const char *dirs[] = { "N", "N", "NORTH", "N", "S", "S", "SOUTH", "S", "E", "E", "EAST", "E",
   "W", "W", "WEST", "W", "NE", "NE", "NW", "NW", "SE", "SE", "SW", "SW", 0 };
static const char *types[] = { "ST", "ST", "STREET", "ST", "RD", "RD", "ROAD", "RD", "AVE", "AVE",
   "AV", "AVE", "AVENUE", "AVE", "DR", "DR", "DRIVE", "DR", "CT", "CT", "COURT", "CT", "LN", "LN",
   "LANE", "LN", "PL", "PL", "PLACE", "PL", "BLVD", "BLVD", "BOULEVARD", "BLVD", "CRES", "CRES",
   "CRESCENT", "CRES", "TCE", "TCE", "TERRACE", "TCE", "HWY", "HWY", "HIGHWAY", "HWY", "PDE", "PDE",
   "PARADE", "PDE", "CL", "CL", "CLOSE", "CL", "WAY", "WAY", "CIR", "CIR", "CIRCLE", "CIR", 0 };

static const char *lookup(const char **list, const char *w) {
   for (; *list; list += 2) if (!strcmp(*list, w)) return list[1];
   return NULL;
}

/* Address "[house] [direction] street name [type] ...": writes the part that func names. */
static void address(const char *in, const char *func, char *out) {
   char buf[MAXV], *w[64], *sp;
   int n = 0, i = 0, end;
   strcpy(buf, in);
   for (char *t = strtok_r(buf, " ,", &sp); t && n < 64; t = strtok_r(NULL, " ,", &sp)) w[n++] = t;
   out[0] = 0;
   if (i < n && isdigit((unsigned char)w[i][0])) {
      if (!strcmp(func, "HOUSE")) { strcpy(out, w[i]); return; }
      i++;
   }
   if (i + 1 < n && lookup(dirs, w[i])) {
      if (!strcmp(func, "DIR")) { strcpy(out, lookup(dirs, w[i])); return; }
      i++;
   }
   for (end = i + 1; end < n && !lookup(types, w[end]); end++);
   if (!strcmp(func, "TYPE") && end < n) strcpy(out, lookup(types, w[end]));
   if (strcmp(func, "STREET")) return;
   for (; i < end && i < n; i++) {
      if (*out) strcat(out, " ");
      strcat(out, w[i]);
   }
}

static int fieldIndex(Engine *e, const char *key) {
   for (int i = 0; i < e->nf; i++) if (!strcmp(e->f[i].key, key)) return i;
   return -1;
}

/* Trimmed value of field i of a fixed-width record. */
static void fieldOf(Engine *e, const char *rec, int i, char *out) {
   int len = e->f[i].len, off = e->f[i].off, n = 0;
   int rl = (int)strlen(rec);
   if (off < rl) { n = rl - off < len ? rl - off : len; memcpy(out, rec + off, n); }
   while (n && out[n - 1] == ' ') n--;
   out[n] = 0;
}

static void putField(Engine *e, char *rec, int i, const char *v) {
   int n = (int)strlen(v);
   memset(rec + e->f[i].off, ' ', e->f[i].len);
   memcpy(rec + e->f[i].off, v, n < e->f[i].len ? n : e->f[i].len);
}

static char *blankRec(Engine *e) {
   char *r = malloc(e->reclen + 1);
   memset(r, ' ', e->reclen);
   r[e->reclen] = 0;
   return r;
}

static char *standardise(Engine *e, const char *input) {
   char buf[4096], *in[64], vals[MAXF][MAXV], raw[MAXV];
   int nin = 0, i;
   char *r = blankRec(e), *p = buf;
   snprintf(buf, sizeof buf, "%s", input);
   for (in[nin++] = p; (p = strchr(p, ';')) && nin < 64; ) { *p++ = 0; in[nin++] = p; }
   for (i = 0; i < e->nf; i++) {
      Fld *f = &e->f[i];
      const char *src = f->from >= 0 ? vals[f->from] : (f->src >= 1 && f->src <= nin ? in[f->src - 1] : "");
      char *v = vals[i];
      clean(src, raw);
      if (!strcmp(f->func, "SOUNDEX")) soundex(raw, v);
      else if (!strcmp(f->func, "NYSIIS")) nysiis(raw, v);
      else if (!strcmp(f->func, "TEXT")) strcpy(v, raw);
      else address(raw, f->func, v);
      if ((int)strlen(v) > f->len) v[f->len] = 0;
      putField(e, r, i, v);
   }
   return r;
}

static FILE *cfgFile(char *path, const char *dir, int cfg, const char *ext) {
   char name[PATH_MAX];
   snprintf(name, sizeof name, "%s/match%d.%s", dir, cfg, ext);
   if (!realpath(name, path)) return NULL;
   return fopen(path, "r");
}

static void freeList(char **l, int n) {
   for (int i = 0; i < n; i++) free(l[i]);
   free(l);
}

static void clearCandidates(Engine *e) {
   freeList(e->cand, e->ncand);
   free(e->cw);
   free(e->ce);
   e->cand = NULL; e->cw = NULL; e->ce = NULL;
   e->ncand = 0; e->sel = -1;
}

static void freeEngine(Engine *e) {
   clearCandidates(e);
   freeList(e->refs, e->nref);
   free(e->qkey); free(e->blkkey); free(e->hits);
   free(e);
}

static void indexRefs(Engine *e) {
   char line[4096];
   FILE *fp = fopen(e->ref, "r");
   freeList(e->refs, e->nref);
   e->refs = NULL; e->nref = 0;
   if (!fp) return;
   while (fgets(line, sizeof line, fp)) {
      line[strcspn(line, "\r\n")] = 0;
      if (!*line || !strncmp(line, "**", 2)) continue;
      e->refs = realloc(e->refs, (e->nref + 1) * sizeof(char *));
      e->refs[e->nref++] = standardise(e, line);
   }
   fclose(fp);
}

/* Loads configuration cfg; returns an error text or NULL. */
static const char *load(Engine *e, int cfg) {
   const char *dir = getenv("VTICFG");
   char line[512], path[PATH_MAX], a[16], b[16], c[16], d[16], k[MAXF][8];
   FILE *fp;
   int n, i;
   if (!dir) return "VTICFG is not set";
   if (!(fp = cfgFile(e->dct, dir, cfg, "dct"))) return "no .dct file for this configuration";
   while (fgets(line, sizeof line, fp) && e->nf < MAXF) {
      Fld *f = &e->f[e->nf];
      *d = 0;
      strcpy(c, "TEXT");
      n = sscanf(line, "%15s %15s %d %15s %15s", a, b, &f->len, d, c);
      if (n < 3 || strlen(a) != 2 || !strcmp(a, "**") || strlen(b) != 1 || f->len < 0) continue;
      strcpy(f->key, a);
      snprintf(f->func, sizeof f->func, "%s", c);
      f->off = e->reclen;
      e->reclen += f->len;
      f->src = atoi(d);
      f->from = isdigit((unsigned char)*d) ? -1 : fieldIndex(e, d);
      e->nf++;
   }
   fclose(fp);
   if (!e->nf) return "the .dct file lists no fields";
   if (!(fp = cfgFile(path, dir, cfg, "mat"))) return "no .mat match rules for this configuration";
   while (fgets(line, sizeof line, fp)) {
      if (sscanf(line, "WEIGHT %2s %f %f", a, &e->w[e->nw].agree, &e->w[e->nw].disagree) == 3
          && e->nw < MAXF && (e->w[e->nw].fld = fieldIndex(e, a)) >= 0) e->nw++;
      else if (sscanf(line, "CUTOFF %f", &e->cutoff) == 1) continue;
      else if (!strncmp(line, "BLOCK ", 6) && e->nb < 8) {
         n = sscanf(line + 6, "%7s %7s %7s %7s", k[0], k[1], k[2], k[3]);
         for (i = 0; i < n; i++)
            if ((e->bk[e->nb][e->nbk[e->nb]] = fieldIndex(e, k[i])) >= 0) e->nbk[e->nb]++;
         if (e->nbk[e->nb]) e->nb++;
      }
   }
   fclose(fp);
   if (!e->nw) return "the .mat file gives no field weights";
   /* The reference file is optional: without one, queries find no candidates. */
   if ((fp = cfgFile(e->ref, dir, cfg, "ref"))) fclose(fp);
   else snprintf(e->ref, sizeof e->ref, "%s/match%d.ref", dir, cfg);
   indexRefs(e);
   return NULL;
}

static float weigh(Engine *e, const char *key, const char *cand, float *max) {
   char a[MAXV], b[MAXV];
   float w = 0;
   *max = 0;
   for (int i = 0; i < e->nw; i++) {
      fieldOf(e, key, e->w[i].fld, a);
      fieldOf(e, cand, e->w[i].fld, b);
      if (!*a) continue;
      *max += e->w[i].agree;
      if (*b) w += strcmp(a, b) ? e->w[i].disagree : e->w[i].agree;
   }
   return w;
}

static jstring str(JNIEnv *env, const char *s) { return s ? (*env)->NewStringUTF(env, s) : NULL; }

/* Runs the blocking passes of key over the reference records. */
static void query(Engine *e, char *key, int limit, float minweight) {
   char v[MAXV], w[MAXV];
   int p, i, r;
   free(e->blkkey);
   e->blkkey = key;
   e->nhits = 0; e->cursor = -1;
   e->limit = limit; e->minweight = minweight;
   e->hits = realloc(e->hits, (e->nref + 1) * sizeof(int));
   e->query[0] = 0;
   for (p = 0; p < e->nb; p++) {
      char q[256] = "";
      for (i = 0; i < e->nbk[p]; i++) {
         fieldOf(e, key, e->bk[p][i], v);
         if (!*v) break;
         snprintf(q + strlen(q), sizeof q - strlen(q), "%s%s=%s", i ? " AND " : "", e->f[e->bk[p][i]].key, v);
      }
      if (i < e->nbk[p]) continue;
      if (*e->query) strcat(e->query, " OR ");
      strncat(e->query, q, sizeof e->query - strlen(e->query) - 1);
      for (r = 0; r < e->nref; r++) {
         int seen = 0;
         for (i = 0; i < e->nbk[p]; i++) {
            fieldOf(e, key, e->bk[p][i], v);
            fieldOf(e, e->refs[r], e->bk[p][i], w);
            if (strcmp(v, w)) break;
         }
         if (i < e->nbk[p]) continue;
         for (i = 0; i < e->nhits; i++) seen |= e->hits[i] == r;
         if (!seen) e->hits[e->nhits++] = r;
      }
   }
}

static void addCandidate(Engine *e, const char *c) {
   e->cand = realloc(e->cand, (e->ncand + 1) * sizeof(char *));
   e->cw = realloc(e->cw, (e->ncand + 1) * sizeof(float));
   e->ce = realloc(e->ce, (e->ncand + 1) * sizeof(int));
   e->cand[e->ncand] = strdup(c);
   e->cw[e->ncand] = 0;
   e->ce[e->ncand++] = 1;
}

JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_createMatchService
      (JNIEnv *env, jobject self, jint cfg, jint id) {
   Engine *e = calloc(1, sizeof(Engine));
   const char *err;
   e->id = id;
   e->sel = -1;
   if ((err = load(e, cfg))) {
      char msg[128];
      snprintf(msg, sizeof msg, "Configuration %d: %s", (int)cfg, err);
      freeEngine(e);
      throwNamed(env, "com/galmebex/jwr/MatchException", msg);
      return;
   }
   pthread_mutex_lock(&lock);
   e->next = engines;
   engines = e;
   pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_freeMatchService(JNIEnv *env, jobject self) {
   Engine *e = get(env, self), **p;
   if (!e) return;
   pthread_mutex_lock(&lock);
   for (p = &engines; *p != e; p = &(*p)->next);
   *p = e->next;
   pthread_mutex_unlock(&lock);
   freeEngine(e);
}

JNIEXPORT jstring JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getMatchKeyFilePath(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   return e ? str(env, e->dct) : NULL;
}

JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_indexReferenceFile(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   if (e) indexRefs(e);
}

JNIEXPORT jstring JNICALL Java_com_galmebex_jwr_MatchServiceImpl_stanRec2(JNIEnv *env, jobject self, jstring rec) {
   Engine *e = get(env, self);
   if (!e || !rec) return NULL;
   const char *in = (*env)->GetStringUTFChars(env, rec, NULL);
   char *r = standardise(e, in);
   (*env)->ReleaseStringUTFChars(env, rec, in);
   jstring s = str(env, r);
   free(r);
   return s;
}

/* "ALL" sets the whole query key and starts a new candidate list; "" drops the key. */
JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_setField
      (JNIEnv *env, jobject self, jstring name, jstring value) {
   Engine *e = get(env, self);
   if (!e || !name) return;
   const char *n = (*env)->GetStringUTFChars(env, name, NULL);
   const char *v = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
   int i = fieldIndex(e, n);
   if (!strcmp(n, "ALL") || !*n) {
      free(e->qkey);
      e->qkey = NULL;
      clearCandidates(e);
      if (*n && v) {
         int l = (int)strlen(v);
         e->qkey = blankRec(e);
         memcpy(e->qkey, v, l < e->reclen ? l : e->reclen);
      }
   } else if (i >= 0 && v) {
      char c[MAXV];
      if (!e->qkey) e->qkey = blankRec(e);
      clean(v, c);
      putField(e, e->qkey, i, c);
   }
   (*env)->ReleaseStringUTFChars(env, name, n);
   if (v) (*env)->ReleaseStringUTFChars(env, value, v);
}

/* A named field of the query key; an unknown name reads length characters from position. */
JNIEXPORT jstring JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getField
      (JNIEnv *env, jobject self, jstring name, jint pos, jint len) {
   Engine *e = get(env, self);
   char v[MAXV];
   if (!e || !e->qkey || !name) return NULL;
   const char *n = (*env)->GetStringUTFChars(env, name, NULL);
   int i = fieldIndex(e, n);
   jstring s = NULL;
   if (!strcmp(n, "ALL")) s = str(env, e->qkey);
   else if (i >= 0) { fieldOf(e, e->qkey, i, v); s = str(env, v); }
   else if (pos >= 0 && len >= 0 && len < MAXV && pos + len <= e->reclen) {
      memcpy(v, e->qkey + pos, len);
      v[len] = 0;
      s = str(env, v);
   }
   (*env)->ReleaseStringUTFChars(env, name, n);
   return s;
}

/* Candidates of the query record that weigh at least weight against the query key (or the
   record itself when no key is set). */
JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_issueQuery__Ljava_lang_String_2F
      (JNIEnv *env, jobject self, jstring q, jfloat weight) {
   Engine *e = get(env, self);
   if (!e) return;
   const char *in = q ? (*env)->GetStringUTFChars(env, q, NULL) : NULL;
   query(e, standardise(e, in ? in : ""), -1, weight);
   if (in) (*env)->ReleaseStringUTFChars(env, q, in);
}

/* Candidates of the query key set by setField, at most limit of them. */
JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_issueQuery__I(JNIEnv *env, jobject self, jint limit) {
   Engine *e = get(env, self);
   if (!e) return;
   if (!e->qkey) { throwNamed(env, "com/galmebex/jwr/MatchException", "no query key set"); return; }
   query(e, strdup(e->qkey), limit, 0);
}

JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_issueQueryAndMatch
      (JNIEnv *env, jobject self, jstring q, jfloat weight) {
   Engine *e = get(env, self);
   if (!e) return;
   clearCandidates(e);
   Java_com_galmebex_jwr_MatchServiceImpl_issueQuery__Ljava_lang_String_2F(env, self, q, weight);
   while (Java_com_galmebex_jwr_MatchServiceImpl_setupNextCandidate(env, self) > 0)
      if (Java_com_galmebex_jwr_MatchServiceImpl_checkNextCandidate(env, self) > 0)
         addCandidate(e, e->refs[e->hits[e->cursor]]);
   Java_com_galmebex_jwr_MatchServiceImpl_matchCandidates(env, self);
}

JNIEXPORT jstring JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getQueryString(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   return e ? str(env, e->query) : NULL;
}

/* Moves to the next candidate: its reference record number (from 1), or 0 when none remain. */
JNIEXPORT jint JNICALL Java_com_galmebex_jwr_MatchServiceImpl_setupNextCandidate(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   if (!e || e->cursor + 1 >= e->nhits || (e->limit >= 0 && e->cursor + 1 >= e->limit)) return 0;
   return e->hits[++e->cursor] + 1;
}

/* 1 when the current candidate is kept, 0 when it weighs less than the query's weight. */
JNIEXPORT jint JNICALL Java_com_galmebex_jwr_MatchServiceImpl_checkNextCandidate(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   float max;
   if (!e || e->cursor < 0 || e->cursor >= e->nhits) return 0;
   if (e->limit >= 0) return 1;
   return weigh(e, e->qkey ? e->qkey : e->blkkey, e->refs[e->hits[e->cursor]], &max) >= e->minweight;
}

JNIEXPORT jstring JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getNextCandidate(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   if (!e || e->cursor < 0 || e->cursor >= e->nhits) return NULL;
   return str(env, e->refs[e->hits[e->cursor]]);
}

JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_addNextCandidate(JNIEnv *env, jobject self, jstring c) {
   Engine *e = get(env, self);
   if (!e) return;
   if (!c) { throwNamed(env, "com/galmebex/jwr/MatchException", "null candidate"); return; }
   const char *in = (*env)->GetStringUTFChars(env, c, NULL);
   addCandidate(e, in);
   (*env)->ReleaseStringUTFChars(env, c, in);
}

/* Weighs every candidate against the query key; error code 0 when it reaches the cutoff. */
JNIEXPORT void JNICALL Java_com_galmebex_jwr_MatchServiceImpl_matchCandidates(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   char *blank;
   if (!e) return;
   blank = blankRec(e);
   for (int i = 0; i < e->ncand; i++) {
      e->cw[i] = weigh(e, e->qkey ? e->qkey : blank, e->cand[i], &e->maxw);
      e->ce[i] = e->cw[i] >= e->cutoff ? 0 : 1;
   }
   if (!e->ncand) weigh(e, e->qkey ? e->qkey : blank, blank, &e->maxw);
   free(blank);
}

JNIEXPORT jint JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getCandidateListSize(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   return e ? e->ncand : 0;
}

/* index n > 0: the n-th candidate in the order added; -n: the n-th by weight, highest first. */
JNIEXPORT jstring JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getMatchedCandidate2(JNIEnv *env, jobject self, jint index) {
   Engine *e = get(env, self);
   int n = index < 0 ? -index : index, i, j, rank;
   if (!e) return NULL;
   e->sel = -1;
   if (n < 1 || n > e->ncand) return NULL;
   if (index > 0) e->sel = n - 1;
   else for (i = 0; i < e->ncand; i++) {
      for (rank = 1, j = 0; j < e->ncand; j++)
         rank += e->cw[j] > e->cw[i] || (e->cw[j] == e->cw[i] && j < i);
      if (rank == n) e->sel = i;
   }
   return str(env, e->cand[e->sel]);
}

JNIEXPORT jint JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getMatchedErrorCode(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   return !e || e->sel < 0 ? -1 : e->ce[e->sel];
}

JNIEXPORT jfloat JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getMatchedWeight(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   return !e || e->sel < 0 ? 0 : e->cw[e->sel];
}

JNIEXPORT jfloat JNICALL Java_com_galmebex_jwr_MatchServiceImpl_getMaxWeight(JNIEnv *env, jobject self) {
   Engine *e = get(env, self);
   return e ? e->maxw : 0;
}
